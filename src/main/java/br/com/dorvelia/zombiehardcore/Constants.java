/*
 * Holds the mod's identifier and name, plus one shared SLF4J logger created under that name.
 */
package br.com.dorvelia.zombiehardcore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "zombiehardcore";
    public static final String MOD_NAME = "zombiehardcore";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
