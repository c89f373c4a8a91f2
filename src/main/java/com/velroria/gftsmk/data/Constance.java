package com.velroria.gftsmk.data;

/**
 * @Description: 常量池
 */

public class Constance {
}
