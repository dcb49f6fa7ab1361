/*
 * The fragment's component is cast to this before injecting MyCardsFragment.
 */
package ro.galnevo.zonizbeacon.presentation.mycard;

public interface MyCardsFragmentInjector {
  void injectMyCardsFragment(MyCardsFragment myCardsFragment);
}
