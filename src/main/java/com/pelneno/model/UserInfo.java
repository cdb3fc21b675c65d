/*
 * Mutable row of the user table filled by UserDao; toString gives only the name.
 */
package com.pelneno.model;

public class UserInfo {
    public long uid;
    public String name;
    public String password;
    public int id;

    @Override
    public String toString() {
        return name;
    }
}
