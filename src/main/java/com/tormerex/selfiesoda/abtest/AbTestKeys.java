/*
 * Holds two A/B config key names as package constants.
 */
package com.tormerex.selfiesoda.abtest;

class AbTestKeys {
    static final String CLIENT_ABTEST_KEY = "qingyan_client_abtest01";
    static final String FACE_ABTEST_KEY = "qingyan_android_intelligent_face_abtest_test";
}
