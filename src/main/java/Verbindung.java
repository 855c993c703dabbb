/**
 * A chain of segments from start along next to end, numbered id by the connection search.
 */
public class Verbindung
{
  final Gitter grid;
  final int id;
  final Intervall start,end;

  public Verbindung(Gitter g,int id,Intervall start,Intervall end)
   {
     grid=g;
     this.id=id;
     this.start=start;
     this.end=end;
   }
}
