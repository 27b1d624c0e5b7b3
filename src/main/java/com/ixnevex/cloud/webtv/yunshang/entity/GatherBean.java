/*
 * Reuses every GlobalNewsBean field and getter under its own type name.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

public class GatherBean extends GlobalNewsBean {
}
