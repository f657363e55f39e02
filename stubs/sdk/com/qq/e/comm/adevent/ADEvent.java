// Stand-in for the GDT (Tencent ads) SDK's ad event; the stand-in SDK never raises one.
package com.qq.e.comm.adevent;

public class ADEvent {
}
