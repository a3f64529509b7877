// Stand-in for Huawei AGConnect App Linking's obfuscated response class com.huawei.agconnect.applinking.a.c.m
// (no registry serves the Huawei SDK); the callers use it only as a type.
package com.huawei.agconnect.applinking.a.c;

public class m {
}
