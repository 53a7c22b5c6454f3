package com.tencent.open.a;

/**
 * Stand-in for the Tencent SDK's storage card probe; this phone reports no card.
 */
public class d$b {
    public static d$c b() {
        return null;
    }
}
