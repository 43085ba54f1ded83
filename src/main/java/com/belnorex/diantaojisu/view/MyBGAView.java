/*
 * An empty class with no fields or methods.
 */
package com.belnorex.diantaojisu.view;

public class MyBGAView {
}
