/*
 * Builds a menu whose two items share one listener, actionPerformed, which picks its path from the
 * item's text. Loading opens a file chooser in the ICC directory and, once an IC is read, asks the
 * mouse handler to select it for placing. Saving first checks getRefusal, then asks for a name and
 * a comment, builds an ExtronSerializer from the grid and writes it with saveExtron.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.zip.DeflaterOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The IC menu: Load IC reads an .icc and selects it for placing, Save IC makes the circuit on
 * the canvas, with its marked pins, an IC in the ICC directory.
 */
public final class ExtronFileHandler extends JMenu implements Statics,ActionListener
{
  private Gitter grid;

  public ExtronFileHandler(Gitter g)
   {
     super("IC");
     grid=g;
     setMnemonic('I');
     for(String s:new String[]{"Load IC...","Save IC..."})
      {
        JMenuItem mi=new JMenuItem(s);
        mi.addActionListener(this);
        add(mi);
      }
   }

  public void actionPerformed(ActionEvent e)
   {
     // Only "Load IC..." starts with "Load"; any other command goes on to saving.
     if(e.getActionCommand().startsWith("Load"))
      {
        JFileChooser ch=new JFileChooser(Funcs.getPathToSidicS()+iccDirName);
        ch.setFileFilter(new FileNameExtensionFilter("ICs (*"+icc_suff+")",icc_suff.substring(1)));
        // The selection step runs only when the chooser is approved and loadExtronFromFile returns
        // non-null; with current set to true, that call reports an unreadable file itself.
        if(ch.showOpenDialog(SidicS.mainFrame)==JFileChooser.APPROVE_OPTION
           &&Extron.loadExtronFromFile(ch.getSelectedFile().getPath(),true)!=null)
         grid.getContent().getMouser().findSelectedGate("setExtron");
        return;
      }
     String r=getRefusal();
     if(r!=null)
      {
        Statusbar.info(0,r,Color.YELLOW);
        return;
      }
     JTextField name=new JTextField(20);
     JTextArea comment=new JTextArea(4,20);
     if(JOptionPane.showConfirmDialog(SidicS.mainFrame,new Object[]{"Name",name,"Comment",new JScrollPane(comment)},
         "Save IC",JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE)!=JOptionPane.OK_OPTION)
      return;
     String n=name.getText().trim();
     // A name that is blank after trimming ends the save with no message.
     if(n.isEmpty())
      return;
     File f=new File(Funcs.composeAbsoluteIccFilename(n));
     try
      {
        saveExtron(new ExtronSerializer(grid,n,comment.getText()),f);
        Statusbar.info(0,"IC SAVED: "+f.getPath(),Color.GREEN);
      }
     catch(IOException ex)
      {
        Statusbar.info(0,"ERROR SAVING "+f.getPath()+": "+ex.getMessage(),Color.RED);
      }
   }

  /**
   * Why the circuit cannot be an IC, or null: it needs marked input and output pins, and only
   * gates that may go into an IC.
   */
  public String getRefusal()
   {
     // The connection search runs first so that the pin ids read next match the grid as it stands.
     grid.searchAllConnections();
     int[][] ids=grid.getVList().getLocalWireIds();
     if(ids[IN].length==0||ids[OUT].length==0)
      return "AN IC NEEDS INPUT AND OUTPUT PINS: RIGHT CLICK FREE WIRE ENDS";
     GateList gl=grid.getGateList();
     for(int i=0;i<gl.size();i++)
      if(!((Gate)gl.get(i)).isintegrable())
       return "NOT IN AN IC: "+gl.get(i);
     return null;
   }

  public static void saveExtron(ExtronSerializer es,File f) throws IOException
   {
     // Creates any missing parent directories before opening the file. The object is
     // deflate-compressed, so reading it back needs an inflating stream.
     f.getParentFile().mkdirs();
     try(ObjectOutputStream oo=new ObjectOutputStream(new DeflaterOutputStream(new FileOutputStream(f))))
      {
        oo.writeObject(es);
      }
   }
}
