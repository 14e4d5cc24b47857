package com.syderix.orange.entity;

/**
 * A tab of a tab bar. Declared as a list's element type only; no member is read.
 */
public class Tab {
}
