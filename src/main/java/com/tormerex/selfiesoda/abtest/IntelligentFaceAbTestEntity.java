/*
 * An empty AbLabEntity bound by its annotation to the face A/B test key.
 */
package com.tormerex.selfiesoda.abtest;

@AbLabEntitySymbol(abLibName = AbTestKeys.FACE_ABTEST_KEY)
class IntelligentFaceAbTestEntity extends AbLabEntity {
}
