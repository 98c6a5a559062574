/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.selsanor.onlineedu.mvp.model.entity.login;

public class ExitPage {
}
