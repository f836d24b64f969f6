package com.selvitra.user.musix;

import java.util.Random;

public class Value_of_successor {
    public static int value_i;

    static {
        // Starts at 1, so by default the next song follows in order.
        value_i = 1;
    }

    static void set_random_value_i(int last) {
        // To set the Value_i randomly between 1 and last

        Random ran=new Random();
        // nextInt needs last greater than zero, otherwise it throws. For last = 10 the value
        // ranges from 1 to 10 inclusive.
        value_i=ran.nextInt(last)+1; //the number should not be zeor that why added 1 even it returns an int
    }

    static void set_Normal_Value_i() {
        //To make the Next song from queue not random
        value_i=1;
    }

    public static int get_i() {
        return value_i;
    }
}
