/*
 * Carries one user's profile and app-state values, every one stored as a String, with a getter and
 * setter per field. The constructors fill different subsets: the two-argument form sets only uid
 * and username, the long forms set the profile fields and, in the largest, the warning and tip
 * flags, their times and the picture URL. Fields a constructor skips stay null until a setter
 * fills them. Seven getters turn a null field into a fallback string ("0", or "-1" for sexe),
 * while the rest return null as is, so callers must allow for null there.
 */
package be.ralmero.imc.assistant.model;

import androidx.annotation.Keep;

/**
 * User model class.
 */
@Keep public class User
{
    private String uid;
    private String username;
    /**
     * naissance, date_deb, date_fin and the time fields are plain strings; this class never parses
     * or checks their format.
     */
    private String naissance;
    private String sexe;
    private String activite;
    private String mode;
    private String unite;
    /**
     * Of the three height fields only taille has a defaulting getter; taille_ft and taille_in are
     * returned raw and may be null.
     */
    private String taille;
    private String taille_ft;
    private String taille_in;
    private String poid_dep;
    private String poid_dep_emp;
    private String objectif;
    private String objectif_emp;
    private String date_deb;
    private String date_fin;
    private String morphologie;
    private String pin;
    private String poids;
    /**
     * The warning and tip flags are strings too, so any yes/no meaning comes from the code that
     * writes them, not from checks here.
     */
    private String hasReadWarn;
    /**
     * No constructor assigns hasReadtipEndTime; it changes only through setHasReadtipEndTime.
     */
    private String hasReadtipEndTime;
    private String initial_time;
    private String hasReadtip1;
    private String hasReadtip2;
    private String hasReadtip3;
    private String hasReadtip4;
    private String tip1_time;
    private String tip2_time;
    private String tip3_time;
    private String tip4_time;
    private String urlPicture;

    /**
     * Leaves every field null: on a fresh User, getSexe() returns "-1", getPoids() and getTaille()
     * return "0", and getPoid_dep() or getPin() return null.
     */
    public User ()
    {
    }

    public User (String p_sUid, String p_sUsername, String taille)
    {
    }

    /**
     * Sets only uid and username; everything else is null until a setter runs.
     */
    public User (String p_sUid, String p_sUsername)
    {
        uid = p_sUid;
        username = p_sUsername;
    }

    /**
     * Secondary constructor.
     * @param p_sUid uid
     * @param p_sUsername username.
     * @param p_sIgnored not used.
     * @param p_sNaissance date naissance.
     * @param p_sSexe sexe.
     * @param p_sActivite activité.
     * @param p_sMode mode lbs ou kg.
     * @param p_sUnite unité imperial ou decimal.
     * @param p_sTaille taille.
     * @param p_sPoidsDep poid de départ.
     * @param p_sPoidsDepEmp poid de départ emperial.
     * @param p_sObjectif objectif.
     * @param p_sObjectifEmp objectif emperial.
     * @param p_date_deb date de départ.
     * @param p_date_fin date de fin.
     * @param p_sMorphologie morphologie.
     * @param p_sPin pin.
     * @param p_sPoids poids du jour.
     */
    public User (String p_sUid, String p_sUsername, String p_sIgnored, String p_sNaissance, String p_sSexe,
                    String p_sActivite, String p_sMode,
                    String p_sUnite, String p_sTaille, String taille_ft, String taille_in, String p_sPoidsDep, String
                                           p_sPoidsDepEmp,
                    String p_sObjectif, String p_sObjectifEmp, String p_date_deb, String p_date_fin,
                    String p_sMorphologie, String p_sPin, String p_sPoids)
    {
        // Because the extra p_sIgnored sits third, every later argument is shifted by one compared
        // with the larger constructor, where p_sNaissance is third, so swapping the two forms puts
        // values into the wrong fields. hasReadWarn, initial_time, the tip flags and times, and
        // urlPicture are left null here.
        uid = p_sUid;
        username = p_sUsername;
        naissance = p_sNaissance;
        sexe = p_sSexe;
        activite = p_sActivite;
        mode = p_sMode;
        unite = p_sUnite;
        taille = p_sTaille;
        // this. is needed because the parameters taille_ft and taille_in hide the fields of the
        // same name.
        this.taille_ft = taille_ft;
        this.taille_in = taille_in;
        poid_dep = p_sPoidsDep;
        poid_dep_emp = p_sPoidsDepEmp;
        objectif = p_sObjectif;
        objectif_emp = p_sObjectifEmp;
        date_deb = p_date_deb;
        date_fin = p_date_fin;
        morphologie = p_sMorphologie;
        pin = p_sPin;
        poids = p_sPoids;
    }

    /**
     * Third constructor.
     *
     * @param p_sUid                  p uid
     * @param p_sUsername             p username
     * @param p_sNaissance            p naissance
     * @param p_sSexe                 p sexe
     * @param p_sActivite             p activite
     * @param p_sMode                 p mode
     * @param p_sUnite                p unite
     * @param p_sTaille               p taille
     * @param p_sPoidsDep             p poids dep
     * @param p_sPoidsDepEmp          p poids dep emp
     * @param p_sObjectif             p objectif
     * @param p_sObjectifEmp          p objectif emp
     * @param p_date_deb              p date deb
     * @param p_date_fin              p date fin
     * @param p_sMorphologie          p morphologie
     * @param p_sPin                  p pin
     * @param p_sPoids                p poids
     * @param hasReadWarn
     * @param initial_time
     * @param hasReadtip1
     * @param hasReadtip2
     * @param hasReadtip3
     * @param hasReadtip4
     * @param tip1_time
     * @param tip2_time
     * @param tip3_time
     * @param tip4_time
     */
    public User (String p_sUid, String p_sUsername, String p_sNaissance, String p_sSexe, String p_sActivite, String
            p_sMode, String p_sUnite, String p_sTaille, String taille_ft, String taille_in, String p_sPoidsDep, String
                                                                                                       p_sPoidsDepEmp,
                 String p_sObjectif, String p_sObjectifEmp, String p_date_deb, String p_date_fin, String
                                                                                           p_sMorphologie, String
                                                                                           p_sPin, String p_sPoids,
            String hasReadWarn, String
            initial_time, String hasReadtip1, String hasReadtip2, String hasReadtip3, String hasReadtip4, String
            tip1_time, String tip2_time, String tip3_time, String tip4_time, String urlPicture)
    {
        // The last eleven arguments fill hasReadWarn, initial_time, the four tip flags, the four
        // tip times and urlPicture, in that order.
        uid = p_sUid;
        username = p_sUsername;
        naissance = p_sNaissance;
        sexe = p_sSexe;
        activite = p_sActivite;
        mode = p_sMode;
        unite = p_sUnite;
        taille = p_sTaille;
        this.taille_ft = taille_ft;
        this.taille_in = taille_in;
        poid_dep = p_sPoidsDep;
        poid_dep_emp = p_sPoidsDepEmp;
        objectif = p_sObjectif;
        objectif_emp = p_sObjectifEmp;
        date_deb = p_date_deb;
        date_fin = p_date_fin;
        morphologie = p_sMorphologie;
        pin = p_sPin;
        poids = p_sPoids;
        // Same-named parameters shadow these fields, so this. is what makes each assignment reach
        // the field.
        this.hasReadWarn = hasReadWarn;
        this.initial_time = initial_time;
        this.hasReadtip1 = hasReadtip1;
        this.hasReadtip2 = hasReadtip2;
        this.hasReadtip3 = hasReadtip3;
        this.hasReadtip4 = hasReadtip4;
        this.tip1_time = tip1_time;
        this.tip2_time = tip2_time;
        this.tip3_time = tip3_time;
        this.tip4_time = tip4_time;
        this.urlPicture = urlPicture;
    }

    public String getActivite ()
    {
        // A missing activite reads as "0" instead of null; the setter can store null again, which
        // brings the "0" back.
        return activite == null ? "0" : activite;
    }

    public String getDate_deb ()
    {
        // No fallback here, unlike getActivite: null comes back when neither a constructor nor a
        // setter gave a value.
        return date_deb;
    }

    public String getDate_fin ()
    {
        return date_fin;
    }

    public String getHasReadWarn ()
    {
        return hasReadWarn;
    }

    public String getHasReadtip1 ()
    {
        return hasReadtip1;
    }

    public String getHasReadtip2 ()
    {
        return hasReadtip2;
    }

    public String getHasReadtip3 ()
    {
        return hasReadtip3;
    }

    public String getHasReadtip4 ()
    {
        return hasReadtip4;
    }

    public String getHasReadtipEndTime ()
    {
        return hasReadtipEndTime;
    }

    public String getInitial_time ()
    {
        return initial_time;
    }

    public String getMode ()
    {
        return mode;
    }

    /**
     * Get morphologie.
     * @return morphologie.
     */
    public String getMorphologie ()
    {
        // A null morphologie is reported as "0", the same fallback used for activite, objectif,
        // objectif_emp, poids and taille.
        return morphologie == null ? "0" : morphologie;
    }

    public String getNaissance ()
    {
        return naissance;
    }

    /**
     * Get objectif.
     * @return objectif.
     */
    public String getObjectif ()
    {
        // objectif and objectif_emp default independently: setting one leaves the other's "0"
        // fallback in place.
        return objectif == null ? "0" : objectif;
    }

    /**
     * Get objectif emperial.
     * @return objectif emperial.
     */
    public String getObjectif_emp ()
    {
        return objectif_emp == null ? "0" : objectif_emp;
    }

    public String getPin ()
    {
        return pin;
    }

    public String getPoid_dep ()
    {
        return poid_dep;
    }

    public String getPoid_dep_emp ()
    {
        return poid_dep_emp;
    }

    public String getPoids ()
    {
        // getPoids falls back to "0" but getPoid_dep and getPoid_dep_emp do not, so a new User has
        // a current weight of "0" and a null starting weight.
        return poids == null ? "0" : poids;
    }

    public String getSexe ()
    {
        // sexe alone falls back to "-1" rather than "0" when null.
        return sexe == null ? "-1" : sexe;
    }

    public String getTaille ()
    {
        // Only taille gets a fallback; taille_ft and taille_in return null when unset.
        return taille == null ? "0" : taille;
    }

    public String getTaille_ft ()
    {
        return taille_ft;
    }

    public String getTaille_in ()
    {
        return taille_in;
    }

    public String getTip1_time ()
    {
        return tip1_time;
    }

    public String getTip2_time ()
    {
        return tip2_time;
    }

    public String getTip3_time ()
    {
        return tip3_time;
    }

    public String getTip4_time ()
    {
        return tip4_time;
    }

    public String getUid ()
    {
        return uid;
    }

    public String getUnite ()
    {
        return unite;
    }

    public String getUrlPicture ()
    {
        return urlPicture;
    }

    public String getUsername ()
    {
        return username;
    }

    /**
     * Set activité.
     * @param activite activité.
     */
    public void setActivite (String activite)
    {
        // Stored as given, with no check; passing null makes getActivite report "0" again.
        this.activite = activite;
    }

    public void setDate_deb (String date_deb)
    {
        this.date_deb = date_deb;
    }

    public void setDate_fin (String date_fin)
    {
        this.date_fin = date_fin;
    }

    public void setHasReadWarn (String hasReadWarn)
    {
        this.hasReadWarn = hasReadWarn;
    }

    public void setHasReadtip1 (String hasReadtip1)
    {
        this.hasReadtip1 = hasReadtip1;
    }

    public void setHasReadtip2 (String hasReadtip2)
    {
        this.hasReadtip2 = hasReadtip2;
    }

    public void setHasReadtip3 (String hasReadtip3)
    {
        this.hasReadtip3 = hasReadtip3;
    }

    public void setHasReadtip4 (String hasReadtip4)
    {
        this.hasReadtip4 = hasReadtip4;
    }

    public void setHasReadtipEndTime (String hasReadtipEndTime)
    {
        this.hasReadtipEndTime = hasReadtipEndTime;
    }

    public void setInitial_time (String initial_time)
    {
        this.initial_time = initial_time;
    }

    public void setMode (String mode)
    {
        this.mode = mode;
    }

    /**
     * Set morphologie.
     * @param morphologie morphologie.
     */
    public void setMorphologie (String morphologie)
    {
        this.morphologie = morphologie;
    }

    public void setNaissance (String naissance)
    {
        this.naissance = naissance;
    }

    /**
     * Set objectif.
     * @param objectif objectif.
     */
    public void setObjectif (String objectif)
    {
        this.objectif = objectif;
    }

    /**
     * Set objectif emperial.
     * @param objectif_emp objectif emperial.
     */
    public void setObjectif_emp (String objectif_emp)
    {
        this.objectif_emp = objectif_emp;
    }

    public void setPin (String pin)
    {
        this.pin = pin;
    }

    public void setPoid_dep (String poid_dep)
    {
        this.poid_dep = poid_dep;
    }

    public void setPoid_dep_emp (String poid_dep_emp)
    {
        this.poid_dep_emp = poid_dep_emp;
    }

    public void setPoids (String poids)
    {
        // Setting null here makes getPoids return "0"; an empty string is returned as the empty
        // string, since only null is replaced.
        this.poids = poids;
    }

    public void setSexe (String sexe)
    {
        // A null sexe reads back as "-1".
        this.sexe = sexe;
    }

    public void setTaille (String taille)
    {
        this.taille = taille;
    }

    public void setTaille_ft (String taille_ft)
    {
        this.taille_ft = taille_ft;
    }

    public void setTaille_in (String taille_in)
    {
        this.taille_in = taille_in;
    }

    public void setTip1_time (String tip1_time)
    {
        this.tip1_time = tip1_time;
    }

    public void setTip2_time (String tip2_time)
    {
        this.tip2_time = tip2_time;
    }

    public void setTip3_time (String tip3_time)
    {
        this.tip3_time = tip3_time;
    }

    public void setTip4_time (String tip4_time)
    {
        this.tip4_time = tip4_time;
    }

    public void setUid (String uid)
    {
        // Changing uid touches no other field; each setter works on its own field alone.
        this.uid = uid;
    }

    public void setUnite (String unite)
    {
        this.unite = unite;
    }

    public void setUrlPicture (String urlPicture)
    {
        // urlPicture has no fallback, so a User built by any constructor but the largest returns
        // null here until this is called.
        this.urlPicture = urlPicture;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }
}
