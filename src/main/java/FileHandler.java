/*
 * Builds the File menu, whose items all reach one actionPerformed by their action command: print
 * opens a PrintFrame, exit ends the program, and open and save share one file chooser. Saving
 * writes a CircuitSerializer of the grid through object serialization over a deflate stream.
 * Loading inflates and deserializes the file, checks the object's type, stores it in
 * grid.circuitLoader and starts the grid on a new thread to rebuild it. The status bar and window
 * title report each outcome.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The File menu: Open, Save and Print the circuit, Exit. A file holds one object written through
 * an ObjectOutputStream over a DeflaterOutputStream.
 */
public final class FileHandler extends JMenu implements Statics,ActionListener
{
  private Gitter grid;
  private JFileChooser chooser;

  public FileHandler(Gitter g)
   {
     super("File");
     grid=g;
     setMnemonic('F');
     addItem("Open...","open");
     addItem("Save...","save");
     addItem("Print...","print");
     addSeparator();
     addItem("Exit","exit");
   }

  private void addItem(String name,String cmd)
   {
     JMenuItem mi=new JMenuItem(name);
     mi.setActionCommand(cmd);
     mi.addActionListener(this);
     add(mi);
   }

  public void actionPerformed(ActionEvent e)
   {
     String cmd=e.getActionCommand();
     if(cmd.equals("print"))
      new PrintFrame(grid);
     else if(cmd.equals("exit"))
      System.exit(0);
     else
      {
        // The chooser is made on the first open or save and then reused, so later dialogs start in
        // the folder last used.
        if(chooser==null)
         {
           chooser=new JFileChooser(Funcs.getPathToSidicS());
           chooser.setFileFilter(new FileNameExtensionFilter("Circuits (*"+dig_suff+")",dig_suff.substring(1)));
         }
        if(cmd.equals("open"))
         {
           if(chooser.showOpenDialog(SidicS.mainFrame)==JFileChooser.APPROVE_OPTION)
            open(chooser.getSelectedFile());
         }
        else if(chooser.showSaveDialog(SidicS.mainFrame)==JFileChooser.APPROVE_OPTION)
         {
           File f=chooser.getSelectedFile();
           // A name typed without the suffix gets it added, so "adder" is saved as "adder" plus
           // dig_suff.
           if(!f.getName().endsWith(dig_suff))
            f=new File(f.getPath()+dig_suff);
           try
            {
              saveCircuit(grid,f);
              SidicS.mainFrame.setTitle("Current circuit: "+f.getName());
              Statusbar.info(0,"CIRCUIT SAVED: "+f.getName(),Color.GREEN);
            }
           catch(IOException ex)
            {
              Statusbar.info(0,"ERROR SAVING "+f.getName()+": "+ex.getMessage(),Color.RED);
            }
         }
      }
   }

  private void open(File f)
   {
     ContentMouseEventHandler h=grid.getContent().getMouser();
     // The mouse handler may be null; when there is one, reallyLoad can refuse the load, and then
     // the file is not opened.
     if(h!=null&&!h.reallyLoad())
      {
        Statusbar.info(0,"Loading stopped",Color.GREEN);
        return;
      }
     try
      {
        // Read and class errors are already caught in readObject, so this catch only sees a file
        // that cannot be opened.
        loadCircuit(grid,new FileInputStream(f),f.getName());
      }
     catch(IOException ex)
      {
        grid.wrongFileMessage(f.getName());
      }
   }

  public static void saveCircuit(Gitter grid,File f) throws IOException
   {
     // Closing the object stream finishes the deflate stream, so the title and status change only
     // after the whole file is written.
     try(ObjectOutputStream oo=new ObjectOutputStream(new DeflaterOutputStream(new FileOutputStream(f))))
      {
        oo.writeObject(new CircuitSerializer(grid,new Point(0,0)));
      }
   }

  /**
   * The object in the stream, or null when the stream is null or holds no readable object.
   */
  public static Object readObject(InputStream in)
   {
     if(in==null) return null;
     try(ObjectInputStream oi=new ObjectInputStream(new InflaterInputStream(in)))
      {
        return oi.readObject();
      }
     catch(IOException|ClassNotFoundException ex)
      {
        // Any failure yields null, which loadCircuit reports as a wrong file.
        return null;
      }
   }

  /**
   * Rebuilds the circuit of the stream on the grid, on a thread of its own.
   */
  public static void loadCircuit(Gitter grid,InputStream in,String name)
   {
     Object o=readObject(in);
     // instanceof is also false for null, so an unreadable stream takes this branch.
     if(!(o instanceof CircuitSerializer))
      {
        grid.wrongFileMessage(name);
        return;
      }
     SidicS.mainFrame.setTitle("Current circuit: "+name);
     // The loader must be stored before the thread starts, because the grid's run takes the
     // circuit from this field.
     grid.circuitLoader=(CircuitSerializer)o;
     new Thread(grid).start();
   }
}
