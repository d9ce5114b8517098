package com.garvotra.jurenrich.bean.login;

/**
 * Data of a successful /user/register. No caller reads a field.
 */
public class RegisterBean {
}
