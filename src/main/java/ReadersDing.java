import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * The help texts, by their menu commands info_1 .. info_3. makeObject builds them from the plain
 * text files data/info_N.txt of the program folder and writes them to data/InfoObject.dat there;
 * the Help menu reads that file from the jar.
 */
public final class ReadersDing implements Serializable
{
  private static final long serialVersionUID=1L;
  private static final int nrOfTexts=3;
  private Hashtable<String,String> texts=new Hashtable<String,String>();

  /**
   * The object in the stream, or null when it cannot be read.
   */
  public static ReadersDing readObject(InputStream in)
   {
     try(ObjectInputStream oi=new ObjectInputStream(in))
      {
        return (ReadersDing)oi.readObject();
      }
     catch(IOException|ClassNotFoundException|ClassCastException e)
      {
        return null;
      }
   }

  public String getString(String key)
   {
     return texts.get(key);
   }

  public boolean makeObject()
   {
     return makeObject(new File(Funcs.getPathToSidicS(),"data"));
   }

  /**
   * A text missing in dir is taken from the jar's data/; false when it is in neither or the
   * object cannot be written.
   */
  boolean makeObject(File dir)
   {
     try
      {
        for(int i=1;i<=nrOfTexts;i++)
         {
           File f=new File(dir,"info_"+i+".txt");
           InputStream in=f.exists()?new FileInputStream(f):ReadersDing.class.getResourceAsStream("/data/"+f.getName());
           if(in==null)
            return false;
           try(in)
            {
              texts.put("info_"+i,new String(in.readAllBytes(),StandardCharsets.UTF_8));
            }
         }
        dir.mkdirs();
        try(ObjectOutputStream oo=new ObjectOutputStream(new FileOutputStream(new File(dir,"InfoObject.dat"))))
         {
           oo.writeObject(this);
         }
        return true;
      }
     catch(IOException e)
      {
        return false;
      }
   }
}
