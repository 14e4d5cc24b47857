/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.syderix.orange.utils;

public class Server_utils {
}
