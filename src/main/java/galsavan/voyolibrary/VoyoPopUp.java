package galsavan.voyolibrary;

/** A message that the server asks the app to show; the app gets it from VoyoAPI.getPopUp(). */
public class VoyoPopUp {
}
