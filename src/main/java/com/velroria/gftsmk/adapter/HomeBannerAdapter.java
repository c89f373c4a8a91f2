/*
 * An empty class with no fields or methods.
 */
package com.velroria.gftsmk.adapter;

public class HomeBannerAdapter{
}
