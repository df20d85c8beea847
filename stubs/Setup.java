// Stand-in for the SAV Offline's setup.jar (C:\sol\dist\setup.jar): for "tokenize" it prints a new
// random token of 256 hexadecimal digits.
import java.math.BigInteger;
import java.security.SecureRandom;

public class Setup {

    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("tokenize")) {
            System.out.println(String.format("%0256x", new BigInteger(1024, new SecureRandom())));
        }
    }
}
