/*
 * An empty AbLabEntity bound by its annotation to the client A/B test key.
 */
package com.tormerex.selfiesoda.abtest;

@AbLabEntitySymbol(abLibName = AbTestKeys.CLIENT_ABTEST_KEY)
class ClientAbTestEntity extends AbLabEntity {
}
