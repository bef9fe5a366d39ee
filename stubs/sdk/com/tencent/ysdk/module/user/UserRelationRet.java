// Stand-in for Tencent YSDK (sign-in and billing service, not available here): a relation query result (never filled here).
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
