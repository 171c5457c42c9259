/*
 * Prints Hello to standard output when it is run as a program.
 */
package in.zalsavio.smart_pen_writing.UIParams;

public class Temp {

    public static void main(String [] args){
        System.out.println("Hello");
    }
}
