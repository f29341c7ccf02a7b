/*
 * Declares an empty final class with no fields or methods.
 */
package com.belnofen.onebet;

public final class PlaceholderHolder {
}
