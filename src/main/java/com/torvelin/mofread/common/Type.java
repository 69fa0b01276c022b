/*
 * Declares an empty public class that has no declared members.
 */
package com.torvelin.mofread.common;

public class Type {
}
