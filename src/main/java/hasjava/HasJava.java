/*
 * Shows the running Java version and processor bitness in a confirm dialog; if the user accepts,
 * it runs the jar at setup_caminho with the argument "tokenize" as a child process, reads its
 * standard output, and shows either the token's last 16 characters or an error dialog.
 */
package hasjava;

import java.io.File;

import javax.swing.JOptionPane;

public class HasJava {

    public static void main(String[] args) throws Exception {
            String setup_caminho = "C:\\sol\\dist\\setup.jar";
            String version = System.getProperty("java.version");
            String arch = System.getenv("PROCESSOR_ARCHITECTURE");
            String wow64Arch = System.getenv("PROCESSOR_ARCHITEW6432");
            // Gives 64 when either variable ends in 64; for example, arch "x86" with wow64Arch
            // "AMD64" gives "64".
            String realArch = arch.endsWith("64")
                || wow64Arch != null && wow64Arch.endsWith("64")
                    ? "64" : "32" ;

             int seleciona = JOptionPane.showConfirmDialog(null,"A versão do Java é "+version+", \r\n Tipo de processador: "+realArch+" Bits \r\n Desejar Testar o token? \r\n Necessário o iniciar o SAV Offline", "SAV OFFLINE - TESTE JAVA",JOptionPane.YES_NO_OPTION);
             if(seleciona == JOptionPane.YES_OPTION){
                 File arquivo = new File(setup_caminho);
                 if(arquivo.exists()){
                    Process ps=Runtime.getRuntime().exec(new String[] {"java", "-jar", setup_caminho , "tokenize"});
                    // Waits for the child to exit before reading, so the buffer is sized from the
                    // output bytes already available.
                    ps.waitFor();
                    java.io.InputStream is=ps.getInputStream();
                    byte b[]=new byte[is.available()];
                    is.read(b,0,b.length);
                    String token=new String(b).trim();
                    // Only a trimmed output of exactly 256 characters counts as a token; any other
                    // length, including empty output, leads to the error dialog.
                    if(token.length() == 256){
                        JOptionPane.showMessageDialog(null,"O token gerado foi: \r\n"+token.substring(token.length()-16)+"...", "SAV OFFLINE - TESTE TOKEN", JOptionPane.INFORMATION_MESSAGE);
                    }else{
                        JOptionPane.showMessageDialog(null,"Não foi possível gerar um token, certifique-se que:  \r\n * O SAV Offline esta em execução; \r\n * Que o antivirus ou firewall não esta bloqueando a execução; \r\n * Ou que nenhuma recurso do Java tenha sido corrompido.\r\n Tente Reinstalar ou atualizar o Java", "SAV OFFLINE - TESTE TOKEN",JOptionPane.ERROR_MESSAGE);
                    }
                 }else{
                     JOptionPane.showMessageDialog(null,"O arquivo para gerar token não esta acessível. \r\n * Talvez tenha sido excluído \r\n * ou o antivirus ou firewall esteja impedindo sua execução", "SAV OFFLINE - TESTE TOKEN",JOptionPane.ERROR_MESSAGE);
                   System.exit(0);
                 }
             } 

    }
}
