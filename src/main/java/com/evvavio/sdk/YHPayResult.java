/*
 * An empty type with no fields or methods, carrying no pay data.
 */
package com.evvavio.sdk;

public class YHPayResult {
}
