// Stand-in for the InMobi ad SDK's request status, which no registry here serves; the stand-in
// interstitial never fails, so nothing creates one.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
