package com.g1.dcg.managers.license;

/**
 * The licence installed on the server.
 */
public class License {
}
