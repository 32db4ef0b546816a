/*
 * Declares an empty class with no fields or methods.
 */
package com.galberio.movie.tool;

public class StaticPramas {
}
