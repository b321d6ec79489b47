/*
 * Declares an empty public class with no fields or methods.
 */
package com.rensavan.memorytrainer.adapter;

public class EmptyPlaceholder {
}
