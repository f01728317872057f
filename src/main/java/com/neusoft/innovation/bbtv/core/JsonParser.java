/*
 * Base for the JSON parsers; subclasses prepend keyPrefix to every key they read.
 */
package com.neusoft.innovation.bbtv.core;

public abstract class JsonParser {

    protected String keyPrefix = "";

}
