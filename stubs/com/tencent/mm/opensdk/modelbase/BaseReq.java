// Stand-in for WeChat's request base (billing, not rebuilt here).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
