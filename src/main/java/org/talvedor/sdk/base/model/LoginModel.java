/*
 * Has no fields, so login and reLogin receive no data through it.
 */
package org.talvedor.sdk.base.model;

public class LoginModel {
}
