// Stand-in for the Open Measurement SDK's ImpressionType.
package adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT
}
