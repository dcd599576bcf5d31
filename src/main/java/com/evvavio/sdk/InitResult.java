/*
 * An empty type with no fields or methods, carrying no data.
 */
package com.evvavio.sdk;

public class InitResult {
}
