/*
 * Empty marker interface with no methods; BaseEvent implements it.
 */
package com.chinaums.smk.library.model;

public interface IEventListener {
}
