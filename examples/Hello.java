/**
 * Builds a line of text from a count of three and prints it.
 */
public class Hello {
    public static void main(String[] args) {
        int count = 3
        System.out.println("count " + count);
        retrun;
    }
}
