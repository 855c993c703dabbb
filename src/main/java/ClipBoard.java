// SKELETON: compile stub, to be replaced by the real class.
public class ClipBoard { public static ClipBoard createClipBoard(Gitter g,AntsSelector a){return new ClipBoard();}
  public void makePaste(){} public void setClipBoardFromCopy(){} public void setClipBoardFromCut(){} public void showClipBoard(){} }
