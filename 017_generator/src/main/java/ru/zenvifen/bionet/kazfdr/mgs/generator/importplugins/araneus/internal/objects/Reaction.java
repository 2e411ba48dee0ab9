/*
 * Models one reaction read from a scheme description. The constructor takes the base element data
 * and reads two attributes: "ef" becomes a direction flag and "at" becomes an influence text. The
 * caller then fills three lists through the add methods: substrate entities, product entities and
 * regulating reactions. asString turns the reaction into an XML-like text block; it asks each
 * listed entity or reaction for its own text one level deeper and leaves out any empty section.
 * The getters hand out fresh arrays, so callers cannot change the lists through them, and asString
 * reads the lists at the moment it is called.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects;

import java.util.ArrayList;
import java.util.Map;

import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.SchemeObject;

public class Reaction extends EntityElement
{

    /**
     * Entry pairing a scheme container with an entity, plus a direction flag and an influence
     * string; after construction only the entity can be replaced.
     */
    private class tmpPare implements Map.Entry<MainSchemeContainer, IEntity>   // пара контейнер схемы -> объект
    {

        private MainSchemeContainer SO;
        private IEntity ENT;
        private boolean DIRECT;
        private String INFLUENCE;

        public tmpPare (MainSchemeContainer SO, IEntity ENT, boolean DIRECT, String INFLUENCE)
        {
            this.SO = SO;
            this.ENT = ENT;
            this.DIRECT = DIRECT;
            this.INFLUENCE = INFLUENCE;
        }

        @Override
        public MainSchemeContainer getKey()
        {
            return this.SO;
        }

        @Override
        public IEntity getValue()
        {
            return this.ENT;
        }

        @Override
        public IEntity setValue(IEntity value)
        {
            this.ENT = value;
            return value;
        }

        public boolean getDirect()
        {
            return this.DIRECT;
        }

        public String getInfluence()
        {
            return this.INFLUENCE;
        }

    }

    public final static String NODE_NAME = "reaction";
    /**
     * Kept in insertion order; addSubstrate checks nothing, so duplicates and null entries are
     * possible.
     */
    private ArrayList<IEntity> substrates;
    private ArrayList<IEntity> products;
    /**
     * Regulating reactions; unlike the other two lists, addRegulation keeps this one free of equal
     * duplicates.
     */
    private ArrayList<Reaction> regulation;
    private String reactType = "";
    private boolean reversible = false;
    private boolean effectDirect = true;
    private String influence = "";

    public Reaction(SchemeObject DescriptionNode, IEntity prnt)
    {
        super(DescriptionNode, prnt);

        this.substrates = new ArrayList<IEntity>();
        this.products = new ArrayList<IEntity>();
        this.regulation = new ArrayList<Reaction>();
        this.reversible = false;
        // Exact, case-sensitive match: "direct" gives true, while "Direct" or any other value
        // gives false.
        this.effectDirect = (DescriptionNode.getAttribute("ef").getValue().equals("direct"));
        String tmp = DescriptionNode.getAttribute("at").getValue();
        // Any casing of "no data" leaves influence at its default empty string, e.g. "No Data"
        // gives ""; every other value is kept as given.
        if (!tmp.toLowerCase().equals("no data"))
        {
            this.influence = tmp;
        }
    }

    @Override
    public String asString(int tab)
    {
        // Builds the indentation from tab tab characters, e.g. tab 2 puts two tabs before
        // <reaction.
        String spaces = "";
        for (int i = 0; i < tab; i++)
        {
            spaces = spaces + "\t";
        }
        String ret = spaces + "<reaction";

        // The base element text is inserted with no indent, between the tag name and the closing
        // >.
        ret += super.asString(0);

        ret += ">";
        ret += "\n";

        // Sections are written only for non-empty lists, so a reaction with no participants
        // becomes just an opening and a closing tag.
        if (this.substrates.size() > 0)
        {
            ret += spaces + "\t";
            ret += "<input>";
            ret += "\n";
            for (IEntity elem : this.getSubstrates())
            {
                // A null entry is reported on the error stream and skipped, so the rest of the
                // block is still written.
                if (elem == null)
                {
                    System.err.println("catch: null substrate in reaction " + this.getObjectID());
                } else
                {
                    // Children go at tab + 2 because the section tag sits at tab + 1: with tab 1
                    // the reaction is at one tab, <input> at two and each substrate at three.
                    ret += elem.asString(tab + 2);
                }
            }
            ret += spaces + "\t";
            ret += "</input>";
            ret += "\n";
        }

        if (this.products.size() > 0)
        {
            ret += spaces + "\t";
            ret += "<output>";
            ret += "\n";
            for (IEntity elem : this.getProducts())
            {
                if (elem == null)
                {
                    System.err.println("catch: null product in reaction " + this.getObjectID());
                } else
                {
                    ret += elem.asString(tab + 2);
                }
            }
            ret += spaces + "\t";
            ret += "</output>";
            ret += "\n";
        }

        if (this.regulation.size() > 0)
        {
            ret += spaces + "\t";
            ret += "<regulation>";
            ret += "\n";
            // Regulating reactions are printed by this same method, so their own inputs, outputs
            // and regulation nest inside this section.
            for (Reaction elem : this.getRegulation())
            {
                if (elem == null)
                {
                    System.err.println("catch: null product in reaction " + this.getObjectID());
                } else
                {
                    ret += elem.asString(tab + 2);
                }
            }
            ret += spaces + "\t";
            ret += "</regulation>";
            ret += "\n";
        }

        ret += spaces + "</reaction>";
        ret += "\n";

        return ret;
    }

    /**
     * @return the substrates
     */
    public IEntity[] getSubstrates()
    {
        // toArray with a zero-length array returns a new, right-sized array on each call; changing
        // it leaves the list untouched.
        return this.substrates.toArray(new IEntity[0]);
    }

    /**
     * @param substrate the substrate to add
     */
    public void addSubstrate(IEntity substrate)
    {
        this.substrates.add(substrate);
    }

    /**
     * @return the products
     */
    public IEntity[] getProducts()
    {
        return this.products.toArray(new IEntity[0]);
    }

    /**
     * @param product the product to add
     */
    public void addProduct(IEntity product)
    {
        this.products.add(product);
    }

    /**
     * Удаление субстрата
     *
     * @param substrate the substrate to remove
     */
    public void remSubstrate(IEntity substrate)
    {
        // Removes only the first element equal to the argument; if no element matches, the list
        // stays unchanged.
        this.substrates.remove(substrate);
    }

    /**
     * Удаление продукта
     *
     * @param product the product to remove
     */
    public void remProduct(IEntity product)
    {
        this.products.remove(product);
    }

    /**
     * @return the regulating reactions
     */
    public Reaction[] getRegulation()
    {
        return this.regulation.toArray(new Reaction[0]);
    }

    /**
     * @param rgRct the regulating reaction to add, if not already present
     */
    public void addRegulation(Reaction rgRct)
    {
        // indexOf compares with equals, so a reaction that is already present, or an equal one, is
        // not added twice.
        if (this.regulation.indexOf(rgRct) < 0)
        {
            this.regulation.add(rgRct);
        }
    }

    /**
     * @return the objectID
     */
    @Override
    public String getObjectID()
    {
        return super.getObjectID();
    }

    public String getReactType()
    {
        return reactType;
    }

    public boolean isReversible()
    {
        return reversible;
    }

    public boolean isEffectDirect()
    {
        return effectDirect;
    }

    public String getInfluence()
    {
        return influence;
    }

}
