/*
 * An empty class with no fields or methods.
 */
package com.garvotra.jurenrich.bean.discover;

public class PlayAuthBean {
}
