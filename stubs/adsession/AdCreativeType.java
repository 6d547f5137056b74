// Stand-in for the Open Measurement SDK's CreativeType (the kind of creative). Its real name is taken in this
// package by the app's adsession.CreativeType, which is the SDK's context type (HTML / NATIVE / JAVASCRIPT).
package adsession;

public enum AdCreativeType {
    DEFINED_BY_JAVASCRIPT
}
