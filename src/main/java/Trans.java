/**
 * A scheduled transition: value on wire.
 */
public final class Trans
{
  final int value;
  final Wire wire;

  public Trans(int v,Wire w)
   {
     value=v;
     wire=w;
   }
}
