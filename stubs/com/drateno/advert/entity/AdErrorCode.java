// Stand-in for the publisher SDK's ad error codes (not rebuilt): why a show failed.
package com.drateno.advert.entity;

public enum AdErrorCode {
    NOT_INITIALIZED
}
