/*
 * Stand-in for a vendor SDK's com.zhsim.pow.ZhPower. UhfController only names the type for a
 * field it never uses, so no members.
 */
package com.zhsim.pow;

public class ZhPower {
}
