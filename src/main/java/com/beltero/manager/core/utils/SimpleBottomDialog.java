/*
 * Declares an empty class with no fields or methods.
 */
package com.beltero.manager.core.utils;

public class SimpleBottomDialog{
}
