// Stand-in for the InMobi SDK's IMErrorCode: the failure reason handed to listeners (never raised here).
package com.inmobi.monetization;

public enum IMErrorCode {
}
