/*
 * Declares an empty public class with no fields or methods.
 */
package com.neusoft.innovation.bbtv.activity;

public class EmptyPlaceholder {
}
