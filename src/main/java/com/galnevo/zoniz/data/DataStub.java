/*
 * Declares an empty final class DataStub with no members.
 */
package com.galnevo.zoniz.data;

public final class DataStub {}
