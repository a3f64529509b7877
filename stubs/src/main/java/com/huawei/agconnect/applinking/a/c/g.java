// Stand-in for Huawei AGConnect App Linking's obfuscated short-link response class
// com.huawei.agconnect.applinking.a.c.g (no registry serves the Huawei SDK); the callers use it only as a type.
package com.huawei.agconnect.applinking.a.c;

public class g {
}
